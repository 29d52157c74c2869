/*
 * Holds one text box of a layout as Gson-mapped fields and draws it onto a TextView. Callers
 * construct it or let Gson fill it, may change the text with setText, then call applyStyleOnText.
 * That call scales geometry and font size by a factor, loads the typeface, sets gravity, position,
 * line limit and click listener, and keeps the view.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TextStyle implements LayoutObject {

 /**
  * Geometry in layout units; applyStyleOnText multiplies each value by factor to get pixels.
  */
 @SerializedName("Width") @Expose public Float width;
 @SerializedName("Height")   @Expose public Float height;
 @SerializedName("X")    @Expose public Float x;
 @SerializedName("Y")    @Expose public Float y;
 /**
  * Compared with LEFT and RIGHT; any other value, CENTER included, centers the text both ways.
  */
 @SerializedName("TextAlign")    @Expose public Integer textalign;
 @SerializedName("TextSize")    @Expose public Integer textsize;
 /**
  * A value starting with fonts/ is read from the app assets, and any other value is opened as a
  * file path; it must not be null when applyStyleOnText runs.
  */
 @SerializedName("FontPath") @Expose public String fontname;
 /**
  * Unboxed in applyStyleOnText, so a null bold or italic flag throws there.
  */
 @SerializedName("IsBold")  @Expose public Boolean fontbold;
 @SerializedName("IsItalic")  @Expose public Boolean fontitalic;
 /**
  * Must be a string Color.parseColor accepts, such as #FF0000, or applyStyleOnText throws.
  */
 @SerializedName("TextColor")    @Expose public String textcolor;
 @SerializedName("TextValue")    @Expose public String text;
 @SerializedName("MaxLines")    @Expose public Integer maxLines;

 public String newText;
 /**
  * Set by applyStyleOnText; transient so the view stays out of serialization.
  */
 public transient TextView textView;

 public static final int LEFT = 1;
 public static final int CENTER = 2;
 public static final int RIGHT = 3;

 public TextStyle(float x, float y, float width, float height,
                  int textalign,
                  int textsize, String fontname, boolean fontbold,
                  boolean fontitalic,
                  String textcolor, String text, int maxLines) {
  this.width = width;
  this.height = height;
  this.x = x;
  this.y = y;
  this.textalign = textalign;
  this.textsize = textsize;
  this.fontname = fontname;
  this.fontbold = fontbold;
  this.fontitalic = fontitalic;
  this.textcolor = textcolor;
  this.text = text;
  this.maxLines = maxLines;
 }

 /**
  * Only changes the stored text; a bound view shows it after the next applyStyleOnText.
  */
 public void setText(String text) {
  this.text = text;
 }

 public void applyStyleOnText(TextView textView, Resources resources, float factor, View.OnClickListener listener) {
  this.textView = textView;

  // Casts truncate: width 101 at factor 1.5 gives 151.5, so 151 px.
  ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)(width * factor), (int)(height * factor));
  this.textView.setTextColor(Color.parseColor(textcolor));

  float size = textsize * factor;
  // Shrinks the scaled size by 2 percent: textsize 40 at factor 1.5 is 60 px, minus 1.2, giving
  // 58.8 px. It is set in raw pixels, so screen density is not applied again.
  float reduceScale = size * 0.02f;
  this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size-reduceScale);

  Typeface font = null;
  if(fontname.startsWith("fonts/")){
   font = Typeface.createFromAsset(resources.getAssets(), fontname);
  }else{
   font = Typeface.createFromFile(fontname);
  }

  if(font!= null){
   this.textView.setTypeface(font);

   // Bold is applied first; the italic branch then picks BOLD_ITALIC when both flags are set,
   // replacing the bold-only call.
   if(fontbold == true) {
    this.textView.setTypeface(font, Typeface.BOLD);
   }
   if(fontitalic == true) {
    this.textView.setTypeface(font, fontbold ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
   }
  }

  if(textalign == LEFT)
   this.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
  else if(textalign == RIGHT)
   this.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
  else
   this.textView.setGravity(Gravity.CENTER);

  this.textView.setX(x*factor);
  this.textView.setY(y*factor);
  this.textView.setLayoutParams(params);
  this.textView.setMaxLines(maxLines);
  this.textView.setEllipsize(TextUtils.TruncateAt.END);
  this.textView.setOnClickListener(listener);

  this.textView.setText(this.text);
 }

}
