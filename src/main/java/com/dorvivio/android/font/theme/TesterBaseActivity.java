/*
 * Base activity for a font preview screen. Subclasses assign the views and the ad view.
 * applyPreviewStyle then loads the font named by fontFile from the assets, reads its display name
 * from a matching XML asset and sets a starting text size. Custom colors survive activity
 * recreation through the saved-state bundle. openFontSettings opens a system font picker.
 */
package com.dorvivio.android.font.theme;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvivio.android.font.theme.silly.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TesterBaseActivity extends AppCompatActivity {
	protected RelativeLayout previewLayout;
	protected EditText textInput;
	protected Spinner sizeSpinner;
	protected TextView previewText;
	protected AdView adView;

	/**
	 * Asset file name of the font: the typeface is read from fonts/ plus this name, and its
	 * metadata from an XML asset of the same base name under xml/.
	 */
	protected String fontFile;
	/**
	 * Zero means no custom color, so a zero value is not saved, restored or applied.
	 */
	int backColor, textColor;
	private String fontDisplayName;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("newBackColor"))
				backColor = savedInstanceState.getInt("newBackColor");

			if (savedInstanceState.containsKey("newTextColor"))
				textColor = savedInstanceState.getInt("newTextColor");

		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("AdShown", true);
		if (backColor != 0)
			outState.putInt("newBackColor", backColor);
		if (textColor != 0)
			outState.putInt("newTextColor", textColor);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		// adView must be assigned by the subclass before the first pause, resume or destroy, or
		// these calls throw NullPointerException.
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// A fresh ad is requested on every resume, not only when the activity is first created.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("615CEF646E77C148F2A0CC9496DC97BF").build();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
	}

	protected void applyPreviewStyle() {
		if (backColor != 0)
			previewLayout.setBackgroundColor(backColor);
		if (textColor != 0)
			previewText.setTextColor(textColor);

		// A missing or unreadable font is ignored, and the view keeps its current typeface.
		try {
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + fontFile);
			previewText.setTypeface(font);
		} catch (Exception e) {
		}

		fontDisplayName = fontFile;
		try {
			// read the font xml file to get its display name
			String xml = readStream(getAssets().open("xml/" + fontFile.replaceAll(".ttf", ".xml")));
			// The name starts 13 characters past the match, skipping the 12 characters of
			// displayname= and the opening quote, and ends before the next double quote; for
			// displayname="Sans" this yields Sans.
			fontDisplayName = xml.substring(xml.indexOf("displayname=") + 13,
					xml.indexOf("\"", xml.indexOf("displayname=") + 13));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Select the third predefined size
		sizeSpinner.setSelection(2);
		// Spinner entries must be integer strings, since the entry at position 2 is parsed as the
		// text size in sp.
		previewText.setTextSize(Integer.valueOf(sizeSpinner.getItemAtPosition(2).toString()));
	}

	protected void updatePreviewText() {
		// Check empty
		if (TextUtils.isEmpty(textInput.getText())) {
			previewText.setText(R.string.test_default);
		} else {
			previewText.setText(textInput.getText().toString());
		}
	}

	/**
	 * When predefinedSelected is false, the given size is ignored and the entry at position 2 is
	 * used instead.
	 */
	protected void setPreviewSize(boolean predefinedSelected, String size) {
		if (predefinedSelected)
			previewText.setTextSize(Integer.valueOf(size).intValue());
		else
			previewText.setTextSize(Integer.valueOf(sizeSpinner.getItemAtPosition(2).toString()));
	}

	protected void invertColors() {
		// Invert text colors
		backColor = previewText.getCurrentTextColor();
		previewLayout.setBackgroundColor(backColor);
		// The old text color became the background above. For black text, 0xffe5e5e5 - 0xff000000
		// - 0x1000000 wraps around in int arithmetic to 0xffe5e5e5, an opaque light grey.
		textColor = 0xffe5e5e5 - previewText.getCurrentTextColor() - 0x1000000;
		previewText.setTextColor(textColor);
	}

	protected void openFontSettings() {
		// The toast names the font to choose, because the settings intents below carry no font.
		Toast.makeText(TesterBaseActivity.this, "Select font " + fontDisplayName, Toast.LENGTH_LONG).show();
		// Each explicit settings component is tried in turn. If startActivity throws, for example
		// when the component does not exist on the device, the next one is tried, ending with the
		// standard display settings.
		try {
			Intent settingsIntent = new Intent();
			settingsIntent.setClassName("com.android.settings", "com.android.settings.FontPreview");
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(settingsIntent);
		} catch (Exception e) {
			try {
				Intent settingsIntent = new Intent();
				settingsIntent
						.setClassName("com.android.settings", "com.android.settings.flipfont.FontListProgressActivity");
				settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(settingsIntent);
			} catch (Exception ex) {
				try {
					Intent settingsIntent = new Intent();
					settingsIntent.setClassName("com.sec.android.easysettings", "com.sec.android.easysettings.font.FontSetting");
					settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(settingsIntent);
				} catch (Exception ex2) {
					Intent settingsIntent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
					settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(settingsIntent);
				}

			}

		}

	}

	/**
	 * Reads 1024-byte chunks until read returns -1. If an IOException occurs, whatever was read so
	 * far is returned. Bytes are decoded with the platform default charset.
	 */
	private String readStream(InputStream is) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try {
			while (true) {
				int len = is.read(buf);
				if (len == -1) {
					break;
				}
				bo.write(buf, 0, len);
			}
			bo.close();
			is.close();
		} catch (IOException e) {
		}
		return bo.toString();
	}

}
