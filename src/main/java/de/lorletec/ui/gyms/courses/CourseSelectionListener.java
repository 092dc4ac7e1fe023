package de.lorletec.ui.gyms.courses;

import java.util.HashMap;

import de.lorletec.api.modelnoproguard.courses.Booking;

/** The course schedule's host: keeps the picked dates across the day pages. */
public interface CourseSelectionListener extends CourseBookingListener {

    HashMap<String, Booking> getSelection();

    void setSelection(HashMap<String, Booking> items);
}
