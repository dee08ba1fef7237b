/*
 * Application subclass adding no members; it behaves as the base Application.
 */
package com.dorvivio.android.font.theme;

import android.app.Application;

public class FftApplication
  extends Application
{}
