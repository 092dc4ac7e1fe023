/*
 * Declares injector methods for a ProfileStubJob that assign nothing: each ignores its arguments,
 * and throw null raises a NullPointerException when called.
 */
package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ProfileService;
import di.InstanceProvider;

public final class ProfileJobInjector {
	public static void injectGson(final ProfileStubJob target, final InstanceProvider<Gson> o) {
		throw null;
	}

	public static void injectProfileApi(final ProfileStubJob target, final ProfileApi o) {
		throw null;
	}

	public static void injectProfileService(final ProfileStubJob target, final ProfileService o) {
		throw null;
	}
}
