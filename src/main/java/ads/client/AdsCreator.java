/*
 * Binder interface whose methods each build and return a remote ads component for a
 * caller-supplied context wrapped as a RemoteObject. Most factories also take an adapters object
 * (zzbrj) and an int version, and the ad-manager factories add an AdSizeParcel and an ad unit id.
 * Every method throws RemoteException, so callers must handle a failed cross-process call. In the
 * shown code, the creators pass 253830000 as the version.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbim;
import com.google.android.gms.internal.ads.zzbmx;
import com.google.android.gms.internal.ads.zzbna;
import com.google.android.gms.internal.ads.zzbrj;
import com.google.android.gms.internal.ads.zzbvb;
import com.google.android.gms.internal.ads.zzbvi;
import com.google.android.gms.internal.ads.zzbyo;
import com.google.android.gms.internal.ads.zzcas;

import remote.RemoteObject;

public interface AdsCreator extends IInterface {
    SettingsManager createSettingsManager(RemoteObject context, int version) throws RemoteException;

    zzbna createRequestHandler(RemoteObject context, zzbrj adapters, int version, zzbmx options) throws RemoteException;

    zzbim createViewDelegate(RemoteObject first, RemoteObject second) throws RemoteException;

    zzbvi zzg(RemoteObject object) throws RemoteException;

    zzcas createSignalGenerator(RemoteObject context, zzbrj adapters, int version) throws RemoteException;

    /**
     * Banner, interstitial and app-open managers share one signature and one AdManager return
     * type, so the method called, not the result type, selects the format.
     */
    AdManager createBannerAdManager(RemoteObject context, AdSizeParcel adSize, String adUnitId, zzbrj adapters, int version) throws RemoteException;

    zzbvb createOfflineUtils(RemoteObject context, zzbrj adapters, int version) throws RemoteException;

    zzbyo createAdUnitService(RemoteObject context, String adUnitId, zzbrj adapters, int version) throws RemoteException;

    AdManager createInterstitialAdManager(RemoteObject context, AdSizeParcel adSize, String adUnitId, zzbrj adapters, int version) throws RemoteException;

    /**
     * Unlike the other ad-manager factories, this one takes no adapters object.
     */
    AdManager createSearchAdManager(RemoteObject context, AdSizeParcel adSize, String adUnitId, int version) throws RemoteException;

    OverlayView createOverlayView(RemoteObject context, String adUnitId, zzbrj adapters, int version) throws RemoteException;

    AdManager createAppOpenAdManager(RemoteObject context, AdSizeParcel adSize, String adUnitId, zzbrj adapters, int version) throws RemoteException;

    AdService createAdService(RemoteObject context, zzbrj adapters, int version) throws RemoteException;

    MediationManager createMediationManager(RemoteObject context, zzbrj adapters, int version) throws RemoteException;
}
