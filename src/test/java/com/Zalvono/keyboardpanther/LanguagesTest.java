/*
 * Checks under Robolectric that a language ticked in Loravit shows up in the keyboard's language
 * panel and its letters get typed, and that every layout array of SimoIME parses into a full
 * keyboard. There are fifteen arrays, each with one entry per language. The second test reads the
 * arrays by name through reflection and lays each one out with KeyboardLayout.
 */
package com.Zalvono.keyboardpanther;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.widget.ListView;
import app.keyboard.core.KeyboardLayout;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {
  @Test
  public void languageTickedInLoravitIsPickedInThePanelAndTyped() {
    Loravit l = Robolectric.buildActivity(Loravit.class).setup().get();
    ((ListView) l.findViewById(R.id.list_view)).performItemClick(null, 31, 0);
    Kb kb = new Kb().open(InputType.TYPE_CLASS_TEXT, 0);
    kb.click("btnTheme").click("menu:3").click("keyboardlang:0").type("жы");
    // The expected text starts with a capital because the empty field starts shifted.
    assertEquals("Жы", kb.text());
    // the slot is kept for the next field, and its second layout (three-key bottom row) has the same letters
    kb.bind(kb.edit).click("setKeyboardLay2Btn").type("ф");
    assertEquals("Жыф", kb.text());
    // Georgian has one layout: in the second layout mode it still shows its own letters, not German's
    ((ListView) l.findViewById(R.id.list_view)).performItemClick(null, 13, 0);
    kb.bind(kb.edit).click("btnTheme").click("menu:3").click("keyboardlang:0").type("ა");
    assertEquals("Жыфა", kb.text());
  }

  @Test
  public void everyLayoutOfEverySlotLoadsWithItsKeys() throws Exception {
    SimoIME ime = new Kb().ime;
    for (String name : ("capsLayoutsDefault capsOnLayoutsDefault capsOnLayoutsAlt capsGapLayouts capsOnRightXmlIds "
        + "capsOnLeftXmlIds capsRightXmlIds capsLeftXmlIds capsOnGapXmlIds capsLayouts symbolLayouts defaultLayouts "
        + "gapLayouts rightLayouts keyboardLayoutIds").split(" ")) {
      // Each name must be a public field of SimoIME; a name with no such field throws
      // NoSuchFieldException and fails the test.
      int[] ids = (int[]) SimoIME.class.getField(name).get(ime);
      // 46 matches the number of entries in Loravit's language list, so each array holds one
      // layout per language.
      assertEquals(name, 46, ids.length);
      for (int i = 0; i < ids.length; i++) {
        Set<Integer> codes = new HashSet<>();
        // A width of 800 and mode 0 only give the keys a size to lay out in; the set collects the
        // distinct first codes of the keys.
        for (Keyboard.Key k : new KeyboardLayout(ime, ids[i], 800, 0).getKeys()) codes.add(k.codes[0]);
        // Besides more than 20 distinct codes, each layout needs -1, -5 and -4, which are shift,
        // delete and done in Android's Keyboard, plus 32, the space character.
        assertTrue(name + "[" + i + "] " + codes, codes.size() > 20 && codes.contains(-1) && codes.contains(-5)
            && codes.contains(32) && codes.contains(-4));
      }
    }
  }
}
