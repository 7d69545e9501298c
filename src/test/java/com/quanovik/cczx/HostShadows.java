package com.quanovik.cczx;

import android.app.ApplicationPackageManager;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowViewGroup;

/** Host fixes, named in robolectric.properties, that give the tests the device's behaviour. */
public class HostShadows {

	/** LocalActivityManager, launching a tab on SDK 35, asks for this name. */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class SandboxPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected String getSdkSandboxPackageName() {
			return "com.android.sdksandbox";
		}
	}

	/**
	 * Robolectric's own TabHost shadows build every tab's content as soon as it is set; these
	 * shadow nothing, so the device's TabHost runs, which builds a tab's content when it is shown.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
