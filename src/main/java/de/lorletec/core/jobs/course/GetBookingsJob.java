/*
 * Serves three requests through CourseApi, and runOperation picks one from the Builder's values.
 * With courseId and no confirm it loads one course's dates; without confirm it loads the dates of
 * a period (dateFrom, dateTo, filter); with confirm it posts the course and date ids and then
 * reloads each booked date. Every result is wrapped in a BookingsResult, and createCallback marks
 * the BookingsEvent as additive exactly when confirm is set.
 */
package de.lorletec.core.jobs.course;

import java.util.ArrayList;
import java.util.List;

import app.request.BaseRequest;
import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.BaseJob;

/**
 * Loads the bookable dates of a period, or (confirm) books the picked dates of courses for the user and answers
 * them again.
 */
public class GetBookingsJob extends BaseJob<GetBookingsJob.BookingsResult> {
    CourseApi api;
    private final Builder params;

    private GetBookingsJob(Builder params) {
        super(params.eventId);
        this.params = params;
    }

    public static Builder get(String eventId) {
        return new Builder(eventId);
    }

    public static Builder builder(String eventId) {
        return get(eventId);
    }

    public static class Builder {
        final String eventId;
        String dateFrom;
        String dateTo;
        String filter;
        boolean confirm;
        String courseIds;
        String bookingIds;
        String courseId;
        /**
         * Compared against each date's sub_target, and only in the course branch.
         */
        List<String> disabledSlots;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        /** The dates of this course only. */
        public Builder courseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        /** Slots whose dates are left out. */
        public Builder disabledSlots(List<String> disabledSlots) {
            this.disabledSlots = disabledSlots;
            return this;
        }

        public Builder syncBookings() {
            return confirm();
        }

        public Builder dateFrom(String dateFrom) {
            this.dateFrom = dateFrom;
            return this;
        }

        public Builder dateTo(String dateTo) {
            this.dateTo = dateTo;
            return this;
        }

        public Builder filter(String filter) {
            this.filter = filter;
            return this;
        }

        public Builder confirm() {
            this.confirm = true;
            return this;
        }

        public Builder courseIds(String courseIds) {
            this.courseIds = courseIds;
            return this;
        }

        public Builder bookingIds(String bookingIds) {
            this.bookingIds = bookingIds;
            return this;
        }

        public GetBookingsJob build() {
            return new GetBookingsJob(this);
        }
    }

    /** The dates; for a confirm only the booked ones. */
    public static class BookingsResult {
        public final List<Booking> bookings;

        public BookingsResult(List<Booking> bookings) {
            this.bookings = bookings;
        }

        /** The dates by course id. */
        public java.util.Map<String, List<Booking>> getBookingsByCourse() {
            // Groups in list order: dates for courses A, B, A give A with two dates and B with
            // one. A null bookings list gives an empty map.
            java.util.Map<String, List<Booking>> map = new java.util.HashMap<>();
            if (bookings != null) {
                for (Booking b : bookings) {
                    map.computeIfAbsent(b.getCourseId(), k -> new ArrayList<>()).add(b);
                }
            }
            return map;
        }
    }

    /** The answer; additive when it adds to the dates already shown (a confirm). */
    public static class BookingsEvent extends BaseRequest<BookingsResult> {
        /**
         * createCallback sets this from confirm, and isUpdate returns the same value.
         */
        public final boolean isAdditive;

        public BookingsEvent(String eventId, boolean isAdditive) {
            super(eventId);
            this.isAdditive = isAdditive;
        }

        /** An update of dates already shown (a confirm). */
        public boolean isUpdate() {
            return isAdditive;
        }
    }

    /** The body of a confirm: the comma-separated course and date ids. */
    public static class ConfirmRequest {
        public final String courses;
        public final String bookings;

        ConfirmRequest(String courses, String bookings) {
            this.courses = courses;
            this.bookings = bookings;
        }
    }

    @Override
    protected BaseRequest<BookingsResult> createCallback() {
        return new BookingsEvent(eventId, params.confirm);
    }

    @Override
    protected BookingsResult runOperation() throws Throwable {
        // courseId takes precedence over the period only without confirm, and in this branch
        // dateFrom, dateTo and filter are not sent.
        if (!params.confirm && params.courseId != null) {
            List<Booking> dates = new ArrayList<>();
            List<Booking> all = api.getCourseBookings(params.courseId).data;
            if (all != null) {
                for (Booking b : all) {
                    // A date is dropped when its sub_target is in disabledSlots, so slots [s1]
                    // keep a date of s2 and drop one of s1. A null disabledSlots list keeps every
                    // date.
                    if (params.disabledSlots == null || !params.disabledSlots.contains(b.sub_target)) dates.add(b);
                }
            }
            return new BookingsResult(dates);
        }
        if (!params.confirm) {
            return new BookingsResult(api.getBookings(params.dateFrom, params.dateTo, params.filter).data);
        }
        // The confirm call's answer is not read; the result is built from fresh requests for each
        // id instead.
        api.confirmBookings(new ConfirmRequest(params.courseIds, params.bookingIds));
        List<Booking> booked = new ArrayList<>();
        // Without bookingIds the result is an empty list.
        if (params.bookingIds != null) {
            // split does not trim, so "a,,b" asks for a and b, while "a, b" asks for a and " b".
            // Each date's data is added as it comes, null included, in id order.
            for (String id : params.bookingIds.split(",")) {
                if (!id.isEmpty()) booked.add(api.getBooking(id).data);
            }
        }
        return new BookingsResult(booked);
    }
}
