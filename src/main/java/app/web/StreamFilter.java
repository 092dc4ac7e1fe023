package app.web;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * The date formatter of stream entries ("5 minutes ago"), under the name the stream callbacks use.
 */
public class StreamFilter extends PrettyTime {
}
