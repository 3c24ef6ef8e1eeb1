/*
 * Shows a screen of sample widgets where each of three ProgressButtons toggles its own busy state
 * on every click.
 */
package com.ixnoto.ui;

import android.os.Bundle;

import com.ixnoto.ui.inputs.ProgressButton;
import com.ixnoto.viewer.R;

import androidx.appcompat.app.AppCompatActivity;

public class ComponentsGalleryActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_components_gallery);

    // Each listener captures its own final button, so a click flips that button alone, reading
    // isBusy first and passing the opposite to setBusy.
    final ProgressButton progressButton = (ProgressButton) findViewById(R.id.progress_button);
    progressButton
        .setOnClickListener(v -> progressButton.setBusy(!progressButton.isBusy()));

    final ProgressButton progressButton2 = (ProgressButton) findViewById(R.id.progress_button_2);
    progressButton2
        .setOnClickListener(v -> progressButton2.setBusy(!progressButton2.isBusy()));

    final ProgressButton progressButton3 = (ProgressButton) findViewById(R.id.progress_button_3);
    progressButton3
        .setOnClickListener(v -> progressButton3.setBusy(!progressButton3.isBusy()));
  }
}
