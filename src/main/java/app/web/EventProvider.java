package app.web;



/**
 * Formats the dates of stream items relative to now ("5 minutes ago") in the current locale.
 */
public class EventProvider extends StreamFilter {
}
