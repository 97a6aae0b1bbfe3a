/*
 * Robolectric tests of the keyboard's suggestion strip and templates list. Each test opens the
 * keyboard on a multi-line text field and types. Because the lists fill asynchronously, the tests
 * poll until they match an expected start or size, then assert on contents, visibility and
 * committed text. Device stands in for the contacts and user-dictionary providers and records
 * inserted words in a static list. Tests share static state in SettingsStore (word list, loaded
 * flag, templates), so a test that adds words removes them in finally.
 */
package com.Zalvono.keyboardpanther;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.ListAdapter;
import app.keyboard.core.SettingsStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
  /** The device's contacts and user dictionary: a contact "Ada Hello" and the word "zyx". */
  public static class Device extends ContentProvider {
    /**
     * Static so the test can read what was inserted through a provider instance it never holds; it
     * outlives a single test, so it is cleared before use.
     */
    static List<String> added = new ArrayList<>();

    @Override public boolean onCreate() { return true; }
    /**
     * Ignores every argument and returns the same one-row cursor, so each registered authority
     * answers with "Ada Hello" and "zyx" under both columns.
     */
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      MatrixCursor c = new MatrixCursor(new String[] {"display_name", "word"});
      c.addRow(new Object[] {"Ada Hello", "zyx"});
      return c;
    }
    @Override public String getType(Uri u) { return null; }
    /**
     * Keeps only the "word" value and hands back the request's own Uri.
     */
    @Override public Uri insert(Uri u, ContentValues v) { added.add(v.getAsString("word")); return u; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  /** Opens Mortiv (it loads the word list once and saves the templates), then the keyboard. */
  static Kb open() throws Exception {
    Robolectric.buildActivity(Mortiv.class).setup();
    // Polls up to 250 times, 20 ms apart (about 5 s), until the word list is loaded; on timeout
    // the keyboard opens anyway and later assertions fail rather than hang.
    for (int i = 0; i < 250 && !SettingsStore.wordsLoaded; i++) {
      Thread.sleep(20);
      Kb.idle();
    }
    return new Kb().open(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
  }

  /**
   * Joins the adapter's items in order with List.toString, e.g. ["Hel", held], so a whole strip is
   * compared as one string.
   */
  static String items(ListAdapter a) {
    List<Object> l = new ArrayList<>();
    for (int i = 0; i < a.getCount(); i++) l.add(a.getItem(i));
    return l.toString();
  }

  /** The suggestion strip once SuggestionTask has shown a list that starts so. */
  static String strip(Kb kb, String start) throws Exception {
    // Up to 100 polls of 20 ms; whatever the strip holds at the end is returned, so a timeout
    // shows up as an assertion mismatch.
    for (int i = 0; i < 100 && !items(kb.ime.suggestionList.getAdapter()).startsWith(start); i++) {
      Thread.sleep(20);
      Kb.idle();
    }
    return items(kb.ime.suggestionList.getAdapter());
  }

  /** The templates list once its filter has left n items. */
  static String templates(Kb kb, int n) throws Exception {
    for (int i = 0; i < 100 && kb.ime.suggestionList2.getAdapter().getCount() != n; i++) {
      Thread.sleep(20);
      Kb.idle();
    }
    return items(kb.ime.suggestionList2.getAdapter());
  }

  @Test
  public void helShowsHelloAndATapCommitsItThenTheTopBarComesBack() throws Exception {
    Kb kb = open().type("hel");
    assertEquals(VISIBLE, kb.ime.hintView.getVisibility());
    assertEquals(GONE, kb.ime.emojiLayout.getVisibility());
    // "hel" is not itself a word, so it comes first, quoted and capitalised, followed by the
    // matches; index 4 is hello.
    assertEquals("[\"Hel\", held, hell, help, hello]", strip(kb, "[\"Hel\""));
    kb.click("HowListView1:4").type("wo");
    strip(kb, "[\"wo\"");
    // Index 0 is the quoted typed text, so "wo" is committed as typed, followed by a space.
    kb.click("HowListView1:0");
    assertEquals("hello wo ", kb.text());
    assertEquals(VISIBLE, kb.ime.emojiLayout.getVisibility());
    // After a letter hides the top bar, each of these three key codes must bring it back and hide
    // the hint.
    for (int code : new int[] {32, -4, -5}) {
      kb.type("x");
      assertEquals(GONE, kb.ime.emojiLayout.getVisibility());
      kb.press(code, 40);
      assertEquals(code + "", VISIBLE, kb.ime.emojiLayout.getVisibility());
      assertEquals(GONE, kb.ime.hintView.getVisibility());
    }
  }

  @Test
  public void wordListTakesContactsAndUserWordsOnceAndTouchToAddAddsAWord() throws Exception {
    // The same provider is registered under both authorities, so the contact and the dictionary
    // each supply the one row.
    Robolectric.buildContentProvider(Device.class).create("com.android.contacts");
    Robolectric.buildContentProvider(Device.class).create("user_dictionary");
    Device.added.clear();
    // Clearing the flag and list makes open() wait for a fresh load that includes the provider
    // rows.
    SettingsStore.wordsLoaded = false;
    SettingsStore.words.clear();
    Kb kb = open();
    // Exactly one "hello" shows that loading once adds no duplicate.
    assertEquals(1, Collections.frequency(SettingsStore.words, "hello"));
    assertTrue(SettingsStore.words.containsAll(Arrays.asList("ada", "zyx", "the")));
    kb.type("qzv");
    // An unknown word is offered unquoted together with "Touch to add"; index 1 adds it.
    assertEquals("[Qzv, Touch to add]", strip(kb, "[Qzv"));
    kb.click("HowListView1:1").press(32, 40).type("qz");
    // qzv is now a known word, so it is suggested and the typed "qz" is quoted.
    assertEquals("[\"qz\", qzv]", strip(kb, "[\"qz\""));
    // The provider receives the capitalised form shown in the strip.
    assertEquals("[Qzv]", Device.added.toString());
  }

  @Test
  public void suggestionsAreUniqueByLengthThenAlphabetAndTheTypedWordIsQuotedWhenUnknown() throws Exception {
    // The duplicate zqa and the unsorted order check that the strip removes duplicates and sorts
    // by length, then alphabet.
    List<String> mine = Arrays.asList("zqab", "zqa", "zqb", "zqa", "zqabc");
    SettingsStore.words.addAll(mine);
    try {
      // Opens without open(), so the test relies on whatever word list is already loaded plus
      // these words.
      Kb kb = new Kb().open(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0).type("zq");
      assertEquals("[\"Zq\", zqa, zqb, zqab, zqabc]", strip(kb, "[\"Zq\""));
      kb.type("a");
      // Once "zqa" is typed it is a known word, so it is not quoted and heads the list.
      assertEquals("[zqa, zqab, zqabc]", strip(kb, "[zqa"));
    } finally {
      SettingsStore.words.removeAll(mine);
    }
  }

  @Test
  public void templatesFilterByTypedLettersAddTheTextAndATapCommitsOne() throws Exception {
    Kb kb = open().click("btn_template");
    assertEquals(VISIBLE, SimoIME.frame.getVisibility());
    // Only one template matches "c"; after one delete the filter is empty and all five show.
    assertEquals("[Call you later.]", templates(kb.type("c"), 1));
    templates(kb.press(-5, 40), 5);
    assertEquals(5, kb.ime.suggestionList2.getAdapter().getCount());
    kb.type("x");
    // With filter "x" nothing matches, so the list hides and the bottom bar shows; addTemplate
    // then saves the filter text, capitalised to "X", both in memory and in preferences.
    templates(kb, 0);
    assertEquals(VISIBLE, kb.ime.bottomBar.getVisibility());
    assertEquals(GONE, kb.ime.suggestionList2.getVisibility());
    kb.click("addTemplate");
    assertTrue(SettingsStore.templates.contains("X"));
    assertTrue(PreferenceManager.getDefaultSharedPreferences(kb.ime).getStringSet("templates", null).contains("X"));
    // Deleting the x empties the filter, so the list shows again.
    kb.press(-5, 40);
    assertEquals(VISIBLE, kb.ime.suggestionList2.getVisibility());
    templates(kb.type("c"), 1);
    // Committing a template appends a space and closes the frame.
    kb.click("list_view:0");
    assertEquals("Call you later. ", kb.text());
    assertEquals(GONE, SimoIME.frame.getVisibility());
  }

  @Test
  public void aTemplateReplacesOnlyTheTextTypedIntoTheListsFilter() throws Exception {
    Kb kb = open().type("hi").click("btn_template");
    templates(kb.type("c"), 1);
    // "hi", typed before the templates opened, stays as "Hi"; only the filter's "c" is replaced.
    assertEquals("HiCall you later. ", kb.click("list_view:0").text());
    kb.type("ok").click("btn_template").click("list_view:0");
    // The second pick uses an empty filter, so only the text before the appended template is
    // fixed.
    assertTrue(kb.text(), kb.text().startsWith("HiCall you later. ok"));
  }
}
