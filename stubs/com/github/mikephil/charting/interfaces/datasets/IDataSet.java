// Stand-in for MPAndroidChart (not on Maven Central): data set interface, called members only.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    boolean addEntry(T e);

    int getColor(int index);
}
