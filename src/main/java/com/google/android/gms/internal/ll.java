/*
 * Holds the values passed to its constructor and returns them through one-letter getters; g()
 * returns field i, while m() returns field g. a(lq) stores its argument under the lock object k,
 * and h() wraps that stored value with com.google.android.gms.a.b.a. j() sets every field to null.
 */
package com.google.android.gms.internal;

import android.os.Bundle;
import android.view.View;

import java.util.List;

@qv
public class ll
  extends ma.a
  implements lq.b
{
  private jw i;
  private String f;
  private String c;
  private String e;
  private Bundle h;
  private String a;
  private List<lj> b;
  private Object k = new Object();
  private lu d;
  private View j;
  private lq l;
  private lh g;
  
  public ll(String headline, List images, String body, lu logo, String callToAction, String advertiser, lh videoController, Bundle extras, jw adChoicesInfo, View mediaView)
  {
    this.a = headline;
    this.b = images;
    this.c = body;
    this.d = logo;
    this.e = callToAction;
    this.f = advertiser;
    this.g = videoController;
    this.h = extras;
    this.i = adChoicesInfo;
    this.j = mediaView;
  }
  
  public String a()
  {
    return this.a;
  }
  
  public void a(lq nativeAd)
  {
    // Locks on k, which j() nulls, so a call after j() throws NullPointerException.
    synchronized (this.k)
    {
      this.l = nativeAd;
      return;
    }
  }
  
  public List b()
  {
    return this.b;
  }
  
  public String c()
  {
    return this.c;
  }
  
  public lu d()
  {
    return this.d;
  }
  
  public String e()
  {
    return this.e;
  }
  
  public String f()
  {
    return this.f;
  }
  
  public jw g()
  {
    return this.i;
  }
  
  public com.google.android.gms.a.a h()
  {
    return com.google.android.gms.a.b.a(this.l);
  }
  
  public Bundle i()
  {
    return this.h;
  }
  
  /**
   * After this, every getter returns null, so call it only once the object is no longer read.
   */
  public void j()
  {
    this.a = null;
    this.b = null;
    this.c = null;
    this.d = null;
    this.e = null;
    this.f = null;
    this.g = null;
    this.h = null;
    this.k = null;
    this.l = null;
    this.i = null;
    this.j = null;
  }
  
  public String k()
  {
    return "1";
  }
  
  public String l()
  {
    return "";
  }
  
  public lh m()
  {
    return this.g;
  }
  
  public View o()
  {
    return this.j;
  }
}
