/*
 * Offers one button that opens the system picker for any image. A chosen picture is decoded and
 * written as a PNG named keyboard_image.png in the app's files directory, replacing any earlier
 * one. The screen then reports RESULT_OK and closes.
 */
package com.Zalvono.keyboardpanther;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.InputStream;

/** The keyboard image screen: a picked picture becomes files/keyboard_image.png, the keyboard's background. */
public class chvity extends Activity {
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        Button pick = new Button(this);
        pick.setId(R.id.choose_image);
        pick.setText("Choose a picture");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is not checked when the result comes back.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        setContentView(pick);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // A cancelled pick, or one with no URI, returns here without finishing, so the screen
        // stays open for another try.
        if (result != RESULT_OK || data == null || data.getData() == null) return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream gives null for data it cannot decode, and then nothing is written.
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture != null) {
                try (FileOutputStream out = new FileOutputStream(getFilesDir() + "/keyboard_image.png")) {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
        }
        // Reached whether or not the image was saved.
        setResult(RESULT_OK);
        finish();
    }
}
