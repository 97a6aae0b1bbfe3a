package com.Zalvono.keyboardpanther;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MortivTest {
  @Test
  public void startSavesDefaultLanguagesAndTemplates() {
    Mortiv m = Robolectric.buildActivity(Mortiv.class).setup().get();
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(m);
    assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", p.getString("SelectedLanguages", null));
    assertEquals(new HashSet<>(Arrays.asList("I'm on my way.", "Call you later.", "Thank you!", "Where are you?", "See you soon.")),
        p.getStringSet("templates", null));
  }
}
