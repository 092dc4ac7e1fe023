/*
 * Wraps the list of regular livestreams in one final field set by the constructor.
 */
package de.lorletec.core.model.courses;

import java.util.List;

/**
 * The livestreams of a course.
 */
public class GetLivestreamsResult {
    public final List<Livestream> regular;

    public GetLivestreamsResult(List<Livestream> regular) {
        this.regular = regular;
    }
}
