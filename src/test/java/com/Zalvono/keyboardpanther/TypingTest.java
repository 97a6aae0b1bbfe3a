/*
 * Checks that on a plain text field, pressing code -1 and then typing "Hi there" commits exactly
 * that text; each test gets a fresh keyboard through the instance field.
 */
package com.Zalvono.keyboardpanther;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypingTest {
  Kb kb = new Kb().open(InputType.TYPE_CLASS_TEXT, 0);

  @Test
  public void typesIntoTheBoundField() {
    kb.press(-1, 40).type("Hi there");
    assertEquals("Hi there", kb.text());
  }
}
