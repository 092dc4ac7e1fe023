// Stand-in for MPAndroidChart (not on Maven Central): chart description label.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
