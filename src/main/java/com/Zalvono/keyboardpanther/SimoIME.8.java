package com.Zalvono.keyboardpanther;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import app.keyboard.core.DelayedRepeatTask;
import app.keyboard.core.GestureListener;
import app.keyboard.core.KeyboardLayout;
import app.keyboard.core.SettingsStore;
import app.keyboard.core.adapter.SuggestionAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Input method service that turns every key code from the keyboard view into edits on the bound
 * editor, into keyboard layout switches, or into panel changes.
 */
@SuppressLint("NewApi")
public class SimoIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, GestureListener {

	/**
	 * These four are static, so every instance of this service shares them.
	 */
	public static FrameLayout frame;
	public static boolean hintSuppressed = true;
	public static boolean initialized;
	/**
	 * Text typed while the suggestion frame is visible; it is the query passed to the suggestion
	 * filter.
	 */
	public static String currentWord2 = "";
	public Drawable spaceIcon;
	public String composingWord;
	public Drawable deleteIcon;
	public SuggestionAdapter suggestionAdapter;
	public RelativeLayout bottomBar;
	public Drawable enterIcon;
	public LinearLayout emojiPanel;
	public LinearLayout hintView;
	public HowListView suggestionList;
	public boolean pendingUndo;
	public KeyboardLayout currentKeyboard;
	public LinearLayout candidateLayout;
	public mziew keyboardView;
	public ListView suggestionList2;
	public Map<Keyboard.Key, View> keyViewMap;
	public RelativeLayout extraRow;
	public LinearLayout emojiLayout;
	public RelativeLayout animationLayer;
	public ImageView bannerImage2;
	public RelativeLayout gridContainer;
	public Drawable shiftIcon;
	public boolean selectionMode = false;
	public boolean active = false;
	public boolean capsOn = false;
	public boolean capsEnabled = false;
	public boolean composingActive = false;
	public GridView gridView = null;
	public int keyboardWidth = 0;
	public long lastKeyTime;
	public boolean capsActive;
	public ArrayList<String> historyItems;
	public int currentIndex;
	public boolean hasPendingCommit;
	public String lastCommittedText;
	public boolean flagVa;
	public boolean altActive;
	public boolean autoCorrectEnabled;
	public String currentWord;
	public boolean flagLa;

	@Override
	@SuppressLint("NewApi")
	public void onKey(int primaryCode, int[] keyCodes) {
		// This is null while no editor is bound, so most cases below run inside try blocks.
		InputConnection ic = this.getCurrentInputConnection();
		int defaultDelay = 0;
		// Only the emoji toggle (-5000) sets this back to true, so any other key clears it.
		this.hasPendingCommit = false;
		// Every key takes the grid out first, so -5000 can add it again without the grid ever
		// having two parents.
		this.gridContainer.removeView(this.gridView);
		this.keyboardView.setVisibility(View.VISIBLE);
		if(this.emojiPanel.getVisibility() == View.VISIBLE) {
			this.emojiPanel.setVisibility(View.GONE);
		}

		// While a refresh is pending, the key press is swallowed: the only effects are a redraw
		// and clearing the flag.
		if(!SettingsStore.pendingRefresh) {
			// Used only by -2259, as the number of characters to move forward.
			int cursorStep = 2;
			switch(primaryCode) {
			case -6003: {
				this.capsEnabled = true;
				SettingsStore.keyPressed = true;
				int layoutType = SettingsStore.layoutType;
				KeyboardLayout numericKeyboard;
				// Layout type 1, or any other value with no branch, keeps the current keyboard and
				// only redraws it.
				if(layoutType == 0) {
					numericKeyboard = new KeyboardLayout(this, R.xml.numeric_querty, this.keyboardWidth, 1);
					this.currentKeyboard = numericKeyboard;
				} else if(layoutType == 2) {
					numericKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_querty, this.keyboardWidth, 1);
					this.currentKeyboard = numericKeyboard;
				} else if(layoutType == 3) {
					numericKeyboard = new KeyboardLayout(this, R.xml.right_numeric_querty, this.keyboardWidth, 1);
					this.currentKeyboard = numericKeyboard;
				} else if(layoutType == 4) {
					numericKeyboard = new KeyboardLayout(this, R.xml.left_numeric_querty, this.keyboardWidth, 1);
					this.currentKeyboard = numericKeyboard;
				}

				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				this.active = false;
				return;
			}
			case -6002:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.num_querty, this.keyboardWidth, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				this.active = false;
				return;
			case -2831:
			case -2830: {
				SettingsStore.keyPressed = true;
				this.capsEnabled = false;
				int layoutType = SettingsStore.layoutType;
				KeyboardLayout letterKeyboard;
				if(layoutType == 0) {
					// layoutIndex must be a valid index into all five layout arrays; this call is
					// outside any try.
					letterKeyboard = new KeyboardLayout(this, this.defaultLayouts[SettingsStore.layoutIndex], this.keyboardWidth, 0);
					this.currentKeyboard = letterKeyboard;
				} else if(layoutType == 1) {
					letterKeyboard = new KeyboardLayout(this, this.symbolLayouts[SettingsStore.layoutIndex], this.keyboardWidth, 0);
					this.currentKeyboard = letterKeyboard;
				} else if(layoutType == 2) {
					letterKeyboard = new KeyboardLayout(this, this.gapLayouts[SettingsStore.layoutIndex], this.keyboardWidth, 0);
					this.currentKeyboard = letterKeyboard;
				} else if(layoutType == 3) {
					letterKeyboard = new KeyboardLayout(this, this.rightLayouts[SettingsStore.layoutIndex], this.keyboardWidth, 0);
					this.currentKeyboard = letterKeyboard;
				} else if(layoutType == 4) {
					letterKeyboard = new KeyboardLayout(this, this.keyboardLayoutIds[SettingsStore.layoutIndex], this.keyboardWidth, 0);
					this.currentKeyboard = letterKeyboard;
				}

				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();

				try {
					if(this.capsActive) {
						this.applyKeyboardWithIcons();
						this.capsOn = true;
						this.active = true;
					}

					// With nothing before the cursor, charAt(0) throws, and the catch below treats
					// that as an empty field.
					char previousChar = this.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
					if(Character.isLetter(previousChar) && Character.isUpperCase(previousChar) && !this.capsActive && SettingsStore.smartShift) {
						this.capsOn = false;
						// Clearing active first means the -1 toggle lands on active = true, so the
						// keyboard stays shifted after an uppercase letter.
						this.active = false;
						this.onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
					}
					return;
				} catch (Exception e) {
					// nothing before the cursor: start the sentence shifted
					if(!this.capsActive) {
						this.active = true;
						this.capsOn = false;
						this.applyAltKeyboard();
					}
					return;
				}
			}
			case -1763: {
				this.capsEnabled = true;
				SettingsStore.keyPressed = true;
				int layoutType = SettingsStore.layoutType;
				KeyboardLayout shiftedKeyboard;
				if(layoutType == 0) {
					shiftedKeyboard = new KeyboardLayout(this, R.xml.numeric_shift_querty, this.keyboardWidth, 1);
					this.currentKeyboard = shiftedKeyboard;
				} else if(layoutType == 2) {
					shiftedKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_shift_querty, this.keyboardWidth, 1);
					this.currentKeyboard = shiftedKeyboard;
				} else if(layoutType == 3) {
					shiftedKeyboard = new KeyboardLayout(this, R.xml.right_numeric_shift_querty, this.keyboardWidth, 1);
					this.currentKeyboard = shiftedKeyboard;
				} else if(layoutType == 4) {
					shiftedKeyboard = new KeyboardLayout(this, R.xml.left_numeric_shift_querty, this.keyboardWidth, 1);
					this.currentKeyboard = shiftedKeyboard;
				}

				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				this.active = false;
				return;
			}
			case -1762:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, this.keyboardWidth, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				this.active = false;
				return;
			case -5: {
				SettingsStore.keyPressed = true;
				if(this.emojiLayout.getVisibility() == View.GONE) {
					this.hintView.setVisibility(View.GONE);
					this.historyItems = null;
					this.historyItems = new ArrayList<>();
					// An empty history list clears the suggestion strip.
					this.suggestionList.setAdapter(SettingsStore.createAdapter(this.getApplicationContext(), this.historyItems, this.currentIndex, this.suggestionList.getWidth()));
					this.emojiLayout.setVisibility(View.VISIBLE);
				}

				this.pendingUndo = false;
				if(!this.pendingUndo) {
					try {
						// An empty field skips the delete entirely, and a null extracted text
						// throws into the catch below.
						if(ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length() >= 1) {
							char deletedChar = ic.getTextBeforeCursor(1, 0).charAt(0);
							if(!this.flagVa) {
								this.flagLa = true;
								// The field text is captured once per run of deletions; typing any
								// character resets flagVa, which arms this capture again.
								this.lastCommittedText = this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
								this.flagVa = true;
							}

							if(this.suggestionAdapter != null && frame.getVisibility() == View.VISIBLE && currentWord2.length() > 0) {
								this.suggestionList2.setVisibility(View.VISIBLE);
								this.bottomBar.setVisibility(View.GONE);
								// This removes the last occurrence of the deleted character, not
								// necessarily the last character. For example, "abca" with 'a'
								// deleted becomes "abc".
								int lastIndex = currentWord2.lastIndexOf(deletedChar);
								if(lastIndex >= 0) {
									currentWord2 = currentWord2.substring(0, lastIndex) + currentWord2.substring(lastIndex + 1);
								}
								this.suggestionAdapter.getFilter().filter(currentWord2);
							}

							String message;
							if(Character.isLetter(deletedChar)) {
								message = "isLetter";
								Log.d("main", message);
							} else if(Character.isISOControl(deletedChar)) {
								message = "isIsoCHar";
								Log.d("main", message);
							} else if(Character.isDigit(deletedChar)) {
								message = "isDigit";
								Log.d("main", message);
							} else if(!Character.isHighSurrogate(deletedChar)) {
								if(Character.isDefined(deletedChar)) {
									Log.d("main", "isDefined");
									// an emoji is a surrogate pair, so both chars go
									if(Character.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(0))) {
										Log.d("main", "isEmoji");
										ic.deleteSurroundingText(2, 0);
										return;
									}
								}
							} else {
								message = "isHigh Surrigate";
								Log.d("main", message);
							}

							ic.deleteSurroundingText(1, 0);
							// The mask keeps the action bits plus IME_FLAG_NO_ENTER_ACTION
							// (0x40000000). For example, options 0x40000003 give 0x40000003, not
							// 3, so the field is treated as plain text.
							int editorAction = this.getCurrentInputEditorInfo().imeOptions & 0x400000ff;
							// Smart shift after a delete applies only in plain text fields, with
							// neither caps lock nor a symbol layout active.
							if(editorAction != 2 && editorAction != 3 && editorAction != 4 && editorAction != 5 && editorAction != 6 && !this.capsActive && !this.capsEnabled && SettingsStore.smartShift) {
								this.updateShiftAfterDelete(ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString(), deletedChar);
							}
						}
						return;
					} catch (Exception e) {
						Log.d("main", "Exception deleting no char " + e);
						return;
					}
				}

				this.getCurrentInputConnection().deleteSurroundingText(this.composingWord.length() + 1, 0);
				this.pendingUndo = false;
				this.suggestionList.setAdapter(new ArrayAdapter(this.getApplicationContext(), android.R.layout.simple_list_item_1));
				return;
			}
			case -4: {
				SettingsStore.keyPressed = true;
				if(this.emojiLayout.getVisibility() == View.GONE) {
					this.hintView.setVisibility(View.GONE);
					this.historyItems = null;
					this.historyItems = new ArrayList<>();
					this.suggestionList.setAdapter(SettingsStore.createAdapter(this.getApplicationContext(), this.historyItems, this.currentIndex, this.suggestionList.getWidth()));
					this.emojiLayout.setVisibility(View.VISIBLE);
				}

				// editor actions 2..6 are go, search, send, next and done
				int editorAction = this.getCurrentInputEditorInfo().imeOptions & 0x400000ff;
				if(editorAction != 2) {
					if(editorAction != 3) {
						if(editorAction != 4) {
							if(editorAction != 5) {
								if(editorAction != 6) {
									// An ACTION_DOWN with KEYCODE_ENTER inserts a newline in
									// fields that have no editor action.
									ic.sendKeyEvent(new KeyEvent(0, 66));
									// After a newline, the next letter is shifted as a sentence
									// start.
									if(!this.capsActive && SettingsStore.smartShift) {
										this.capsOn = false;
										this.active = true;
										SettingsStore.shifted = true;
										this.currentWord = "";
										this.applyAltKeyboard();
									}
									return;
								}
								ic.performEditorAction(6);
								return;
							}
							ic.performEditorAction(5);
							return;
						}
						ic.performEditorAction(4);
						return;
					}
					ic.performEditorAction(3);
					return;
				}

				// With web search on, the search action opens a browser on the whole field text
				// instead of reporting the action to the editor.
				if(SettingsStore.webSearch) {
					Activity activity = rSeivit.activity;
					if(activity != null) {
						activity.finish();
					}

					String searchUrl = new StringBuilder("http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=")
							.append(Uri.encode(this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString()))
							.toString();
					Intent browserIntent = new Intent("android.intent.action.VIEW");
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
					// service context.
					browserIntent.addFlags(0x10000000);
					browserIntent.setData(Uri.parse(searchUrl));
					this.startActivity(browserIntent);
					return;
				}

				ic.performEditorAction(2);
				return;
			}
			case -9789020:
			case -9789001:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty2, this.keyboardWidth, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				return;
			case -972550:
			case -97255:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty3, this.keyboardWidth, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				return;
			case -99255:
			case -978901:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, this.keyboardWidth, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				return;
			case -97890:
			case -978902:
				SettingsStore.keyPressed = true;
				this.capsEnabled = true;
				this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty1, this.keyboardWidth, 1);
				this.keyboardView.setKeyboard(this.currentKeyboard);
				this.applyKeyIcons();
				this.keyboardView.invalidateAllKeys();
				return;
			case -5242:
				// The shifted form commits ".COM". If this was a one-shot shift, the -1 call turns
				// shift off again before the commit.
				if(this.active) {
					if(!this.capsOn) {
						this.capsOn = true;
						if(SettingsStore.smartShift) {
							this.onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
						}
					}

					ic.commitText(".COM", 1);
					return;
				}
				ic.commitText(".com", 1);
				return;
			// This toggles the emoji grid. composingActive records which of the two states is
			// showing.
			case -5000:
				hintSuppressed = true;
				frame.setVisibility(View.GONE);
				initialized = false;
				if(!this.composingActive) {
					this.composingActive = true;
					this.hasPendingCommit = true;
					SettingsStore.keyPressed = true;
					if(this.emojiLayout.getVisibility() == View.GONE) {
						this.hintView.setVisibility(View.GONE);
						this.historyItems = null;
						this.historyItems = new ArrayList<>();
						this.suggestionList.setAdapter(SettingsStore.createAdapter(this.getApplicationContext(), this.historyItems, this.currentIndex, this.suggestionList.getWidth()));
						this.emojiLayout.setVisibility(View.VISIBLE);
					}

					if(this.candidateLayout.getVisibility() == View.VISIBLE) {
						this.candidateLayout.setVisibility(View.GONE);
					}

					if(this.animationLayer.getVisibility() == View.VISIBLE) {
						this.animationLayer.setVisibility(View.GONE);
					}

					if(this.extraRow.getVisibility() == View.VISIBLE) {
						this.extraRow.removeAllViews();
						this.extraRow.setVisibility(View.GONE);
					}

					this.emojiPanel.setVisibility(View.VISIBLE);
					SettingsStore.tabIndex = 0;
					this.showPeople();
					this.keyboardView.setVisibility(View.GONE);
					// The animation is set before the view is added, so the grid fades in.
					this.gridContainer.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), android.R.anim.fade_in));
					this.gridContainer.addView(this.gridView);
					return;
				}

				if(this.extraRow.getVisibility() == View.VISIBLE) {
					this.extraRow.removeAllViews();
					this.extraRow.setVisibility(View.GONE);
				}

				this.composingActive = false;
				this.hasPendingCommit = false;
				this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fakeyboard));
				// After a layout change elsewhere, the keyboard is rebuilt and the shift, delete,
				// space and enter icons are applied again.
				if(SettingsStore.iconsPending) {
					this.prepareKeyboardLayout();
					for(Keyboard.Key key : this.currentKeyboard.getKeys()) {
						int keyCode = key.codes[0];
						Drawable icon;
						if(keyCode == -978903 || keyCode == -1) {
							icon = this.shiftIcon;
						} else if(keyCode == -2264 || keyCode == -5) {
							icon = this.deleteIcon;
						} else if(keyCode == 32) {
							icon = this.spaceIcon;
						} else if(keyCode == -4) {
							icon = this.enterIcon;
						} else {
							continue;
						}
						key.icon = icon;
					}

					this.keyboardView.setKeyboard(this.currentKeyboard);
				}
				return;
			case -1:
				SettingsStore.keyPressed = true;
				// With smart shift, each press flips a single shift state. Without it, the key
				// toggles caps lock through altActive.
				if(SettingsStore.smartShift) {
					this.capsActive = false;
					// This is XOR with true, so each press flips active.
					this.active ^= true;
					if(this.active) {
						this.applyAltKeyboard();
						this.capsOn = false;
					} else {
						this.applyThemedKeyboard();
						this.capsOn = true;
					}

					this.keyboardView.invalidateAllKeys();
					if(SettingsStore.hasShiftKey()) {
						if(this.active) {
							this.capsOn = false;
							SettingsStore.shifted = true;
						} else {
							SettingsStore.shifted = false;
							this.capsOn = true;
						}

						this.keyboardView.setShifted(this.active);
						this.keyboardView.invalidate();
					}
					return;
				}

				if(this.altActive) {
					this.altActive = false;
					this.applyThemedKeyboard();
					if(SettingsStore.hasShiftKey()) {
						SettingsStore.shifted = false;
						this.keyboardView.setShifted(false);
					}

					this.active = false;
					this.capsOn = true;
					this.capsActive = false;
					this.keyboardView.invalidate();
					this.keyboardView.invalidateAllKeys();
					return;
				}

				this.altActive = true;
				this.applyKeyboardWithIcons();
				if(SettingsStore.hasShiftKey()) {
					SettingsStore.shifted = true;
					this.keyboardView.setShifted(true);
				}

				this.active = true;
				this.capsOn = true;
				this.capsActive = true;
				this.keyboardView.invalidate();
				return;
			case 66:
				break;
			// This key always sets caps lock on and never toggles it.
			case -978903:
				SettingsStore.keyPressed = true;
				this.applyKeyboardWithIcons();
				this.active = true;
				this.capsOn = true;
				this.capsActive = true;
				return;
			case -2264:
				try {
					if(this.emojiLayout.getVisibility() == View.GONE) {
						this.hintView.setVisibility(View.GONE);
						this.emojiLayout.setVisibility(View.VISIBLE);
					}

					this.selectionMode = false;
					// 5 is META_SHIFT_ON | META_SYM_ON, so a held selection shift is released
					// before the edit.
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					// KEYCODE_DEL, sent as a key down and up pair.
					this.sendDownUpKeyEvents(67);
				} catch (Exception e) {
				}
				return;
			case -2263:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					InputConnection connection = this.getCurrentInputConnection();
					ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);
					int selectionStart = extractedText.selectionStart;
					int selectionEnd = extractedText.selectionEnd;
					connection.setSelection(selectionStart + 5, 0);
					this.keyViewMap.clear();
				} catch (Exception e) {
				}
				return;
			case -2262:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					this.getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
				} catch (Exception e) {
				}
				return;
			case -2261:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					this.getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
				} catch (Exception e) {
				}
				return;
			case -2260:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					this.getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
				} catch (Exception e) {
				}
				return;
			case -2259:
				try {
					this.keyViewMap.clear();
					if(this.selectionMode) {
						this.selectionMode = true;
						InputConnection connection = this.getCurrentInputConnection();
						ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 1);
						// In selection mode, the selection is extended from its start to the end
						// of the text.
						connection.setSelection(extractedText.selectionStart, extractedText.text.length());
						return;
					}

					if(this.getCurrentInputConnection() != null) {
						CharSequence textAfterCursor = this.getCurrentInputConnection().getTextAfterCursor(1024, 0);
						if(!TextUtils.isEmpty(textAfterCursor)) {
							// The target offset is absolute: the text before the cursor plus the
							// step. For example, with "ab" before and "cd\nx" after, the step
							// stays 2 and the cursor goes to 4. With "c\nx" after, the second
							// character is a newline, so the step becomes 1 and the cursor goes to
							// 3.
							if(1 < textAfterCursor.length()) {
								char nextChar = textAfterCursor.charAt(1);
								if(nextChar == '\n' || nextChar == '\r') {
									cursorStep = 1;
								}

								if(cursorStep > textAfterCursor.length()) {
									cursorStep = textAfterCursor.length();
								}

								CharSequence textBeforeCursor = this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
								if(!TextUtils.isEmpty(textBeforeCursor)) {
									cursorStep += textBeforeCursor.length();
								}

								this.getCurrentInputConnection().setSelection(cursorStep, cursorStep);
								return;
							}

							textAfterCursor.length();
							try {
								TextUtils.isEmpty(this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0));
								this.getCurrentInputConnection().setSelection(1, 1);
								return;
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
						}
					}
				} catch (Exception e) {
				}
				return;
			case -2258:
				try {
					// KEYCODE_DPAD_DOWN.
					this.sendDownUpKeyEvents(20);
				} catch (Exception e) {
				}
				return;
			case -2257:
				try {
					// Outside selection mode the cursor jumps to the start. Inside it, the
					// selection runs from the cursor back to the start.
					if(!this.selectionMode) {
						this.getCurrentInputConnection().setSelection(0, 0);
					} else {
						this.selectionMode = true;
						String textBefore = this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
						if(textBefore.length() > 0) {
							this.getCurrentInputConnection().setSelection(textBefore.length(), 0);
						}
					}

					this.keyViewMap.clear();
				} catch (Exception e) {
				}
				return;
			case -2256:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					this.animationLayer.setVisibility(View.GONE);
					this.animationLayer.removeAllViews();
					this.extraRow.setVisibility(View.GONE);
					try {
						if(this.extraRow != null) {
							this.extraRow.removeAllViews();
						}
					} catch (Exception e) {
					}

					this.candidateLayout.setVisibility(View.GONE);
					this.keyboardView.setVisibility(View.VISIBLE);
					this.prepareKeyboardLayout();
					for(Keyboard.Key key : this.currentKeyboard.getKeys()) {
						int keyCode = key.codes[0];
						Drawable icon;
						if(keyCode == -978903 || keyCode == -1) {
							icon = this.shiftIcon;
						} else if(keyCode == -2264 || keyCode == -5) {
							icon = this.deleteIcon;
						} else if(keyCode == 32) {
							icon = this.spaceIcon;
						} else if(keyCode == -4) {
							icon = this.enterIcon;
						} else {
							continue;
						}
						key.icon = icon;
					}

					if(SettingsStore.hasShiftKey()) {
						SettingsStore.shifted = false;
					}

					int editorAction = this.getCurrentInputEditorInfo().imeOptions & 0x400000ff;
					if(editorAction != 2 && editorAction != 3 && editorAction != 4 && editorAction != 5 && editorAction != 6) {
						try {
							// An empty field makes this throw. With smart shift and auto-correct,
							// the keyboard then comes back shifted.
							this.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
						} catch (Exception e) {
							if(SettingsStore.smartShift && this.autoCorrectEnabled) {
								this.capsOn = false;
								this.active = false;
								this.onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
							}
						}

						this.keyboardView.setKeyboard(this.currentKeyboard);
						this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fakeyboard));
						SettingsStore.iconsPending = false;
						return;
					}

					this.keyboardView.setKeyboard(this.currentKeyboard);
					this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fakeyboard));
					SettingsStore.iconsPending = false;
				} catch (Exception e) {
				}
				return;
			case -2255:
				try {
					// DPAD_RIGHT is sent only when the text before the cursor is shorter than the
					// whole field, that is, when the cursor is not at the end.
					if(ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length()
							!= ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
						this.sendDownUpKeyEvents(22);
					}
				} catch (Exception e) {
				}
				return;
			case -2254:
				try {
					if(!this.selectionMode) {
						this.selectionMode = true;
						// This sends ACTION_DOWN for KEYCODE_SHIFT_LEFT with no matching up event,
						// so shift stays held and later arrow keys extend the selection. The next
						// press clears it.
						this.getCurrentInputConnection().sendKeyEvent(new KeyEvent(0, 59));
						return;
					}

					if(this.selectionMode) {
						this.selectionMode = false;
						this.keyViewMap.clear();
						this.getCurrentInputConnection().clearMetaKeyStates(5);
					}
				} catch (Exception e) {
				}
				return;
			case -2253:
				try {
					if(ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
						// DPAD_LEFT is sent only when there is text before the cursor.
						this.sendDownUpKeyEvents(21);
					}
				} catch (Exception e) {
				}
				return;
			case -2252:
				try {
					this.selectionMode = false;
					this.getCurrentInputConnection().clearMetaKeyStates(5);
					// Select all followed by committing an empty string empties the field.
					ic.performContextMenuAction(android.R.id.selectAll);
					ic.commitText("", 1);
				} catch (Exception e) {
				}
				return;
			case -2251:
				try {
					// KEYCODE_DPAD_UP.
					this.sendDownUpKeyEvents(19);
				} catch (Exception e) {
				}
				return;
			case -2250:
				try {
					// Selects the whole field without changing it.
					ic.setSelection(0, ic.getExtractedText(new ExtractedTextRequest(), 1).text.length());
				} catch (Exception e) {
				}
				return;
			default: {
				// When initialized is set, the next typed character starts a fresh suggestion
				// query.
				if(initialized) {
					currentWord2 = "";
					initialized = false;
				}

				char code = (char) primaryCode;
				// Typing any character lets the next delete capture the field text again.
				this.flagVa = false;
				// A letter typed while shifted is committed in upper case, and the suggestion
				// query gets the upper-case form too.
				if(Character.isLetter(code) && this.active) {
					char upperCode = Character.toUpperCase(code);
					ic.commitText(String.valueOf(upperCode), 1);
					// Only a one-shot shift schedules the delayed task, and capsOn marks it as
					// used. Layout type 1 without caps lock waits 800 ms; every other case uses 0.
					if(!this.capsOn) {
						int delay = SettingsStore.layoutType == 1 && !this.capsActive ? 800 : defaultDelay;
						this.capsOn = true;
						new Handler().postDelayed(new DelayedRepeatTask(this), delay);
					}

					if(SettingsStore.wordHints && this.autoCorrectEnabled) {
						this.updateWordHints(primaryCode, ic);
					}

					if(this.suggestionAdapter != null && frame.getVisibility() == View.VISIBLE) {
						currentWord2 = currentWord2 + upperCode;
						this.suggestionAdapter.getFilter().filter(currentWord2);
						return;
					}

					currentWord2 = "";
					return;
				}

				// With direct input on, the character is not committed here.
				if(!SettingsStore.directInput) {
					ic.commitText(String.valueOf(code), 1);
					if(this.suggestionAdapter != null && frame.getVisibility() == View.VISIBLE) {
						currentWord2 = currentWord2 + code;
						this.suggestionAdapter.getFilter().filter(currentWord2);
					} else {
						currentWord2 = "";
					}
				}

				// a period in ordinary text fields starts a new sentence
				int editorAction = this.getCurrentInputEditorInfo().imeOptions & 0x400000ff;
				if(editorAction != 2 && editorAction != 3 && editorAction != 4 && editorAction != 5 && editorAction != 6 && primaryCode == 46 && SettingsStore.smartShift && this.autoCorrectEnabled) {
					this.active = true;
					this.capsOn = false;
					SettingsStore.shifted = true;
					this.applyAltKeyboard();
				}

				if(SettingsStore.wordHints && this.autoCorrectEnabled) {
					this.updateWordHints(primaryCode, ic);
				}

				// 97 to 122 are 'a' to 'z'.
				if(primaryCode >= 97 && primaryCode <= 122) {
					this.capsOn = true;
				}
				return;
			}
			}
			return;
		} else {
			// The key press that triggered this refresh is dropped.
			this.keyboardView.invalidateAllKeys();
			SettingsStore.pendingRefresh = false;
		}
	}
}
