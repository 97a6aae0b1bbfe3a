/*
 * Drives the emoji panel through the Kb helper in Robolectric. One test switches tabs and checks
 * which emoji each grid commits, the grid sizes, and which tab drawable marks the current tab. The
 * other holds the panel's delete button and counts the repeats.
 */
package com.Zalvono.keyboardpanther;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
  /**
   * JUnit makes a new instance per test method, so each test gets a fresh keyboard and text field.
   */
  Kb kb = new Kb().open(InputType.TYPE_CLASS_TEXT, 0);

  int background(String id) {
    // Reads, through Robolectric's shadow, the resource id the view's background drawable was
    // created from.
    return shadowOf(kb.view(id).getBackground()).getCreatedFromResId();
  }

  @Test
  public void tabsFillTheGridAndTheirEmojiAreCommitted() {
    // After this key, the letter keys are hidden and the grid holds the 189 emoji of the first
    // tab.
    kb.press(-5000, 40);
    assertEquals(View.GONE, kb.ime.keyboardView.getVisibility());
    assertEquals(189, kb.ime.gridView.getCount());
    assertEquals(R.drawable.emoji_presedtheme0, background("emojis_tab_1_people"));
    kb.click("emojis_tab_1_flower").click("grid:3");
    assertEquals(R.drawable.flower_presed0, background("emojis_tab_1_flower"));
    kb.click("emojis_tab_1_car");
    assertEquals(R.drawable.flower_unpresed0, background("emojis_tab_1_flower"));
    assertEquals(R.drawable.car_presed0, background("emojis_tab_1_car"));
    assertEquals(98, kb.ime.gridView.getCount());
    kb.click("grid:0");
    // The flower tab's item 3 is committed first, then the car tab's item 0.
    assertEquals("🐶🌍", kb.text());
    kb.click("btn_emoji");
    assertEquals(View.VISIBLE, kb.ime.keyboardView.getVisibility());
    assertEquals(View.GONE, kb.view("rl_headertext").getVisibility());
    // opened again, it shows the people tab, marked as such
    kb.click("btn_emoji");
    assertEquals(R.drawable.emoji_presedtheme0, background("emojis_tab_1_people"));
    assertEquals(R.drawable.car_unpresed0, background("emojis_tab_1_car"));
  }

  @Test
  public void heldDeleteRepeatsAndRemovesWholeEmoji() {
    // Five two-unit emoji after one letter, with the cursor at the end.
    kb.edit.setText("a😀😀😀😀😀");
    kb.edit.setSelection(kb.text().length());
    kb.click("btn_emoji");
    View del = kb.view("emojis_tab_1_delete");
    long t = SystemClock.uptimeMillis();
    del.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    // 650 ms of holding gives deletes at 0, 400, 500 and 600 ms: four emoji removed, each whole.
    Kb.wait(650); // at once, at 400 ms, then every 100 ms
    del.dispatchTouchEvent(MotionEvent.obtain(t, t + 650, MotionEvent.ACTION_UP, 1, 1, 0));
    // Waiting after the release shows the repeats have stopped.
    Kb.wait(500);
    assertEquals("a😀", kb.text());
  }
}
