// Stand-in for MPAndroidChart (not on Maven Central): chart legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
