// Stand-in: AppsFlyer looks for this interface by reflection only; no registry serves it.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
}
