/*
 * Ad manager that accepts every call but does almost nothing: setters discard their arguments, and
 * getters return null, false, 0 or an empty Bundle. Two methods differ. zzdW stores the given
 * PathCallback in adListener. zze, which takes the ad request, logs that Google Play services is
 * missing or out of date and posts a LoadFailureRunnable built with this stub to the main thread.
 * adListener is the only state the stub keeps, and the runnable is handed the stub itself.
 */
package ads.client;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbcq;
import com.google.android.gms.internal.ads.zzbfp;
import com.google.android.gms.internal.ads.zzbvr;
import com.google.android.gms.internal.ads.zzbvu;
import com.google.android.gms.internal.ads.zzbyb;

import remote.RemoteObject;
import tasks.LoadFailureRunnable;
import util.AdLog;
import util.MainThread;

public final class LiteAdsStub extends AdManagerStub {
    /**
     * Null until zzdW sets it, and no method here clears it; zzw returns null rather than this
     * field.
     */
    public PathCallback adListener;

    @Override
    public final void zzC(zzbyb callback) {
    }

    @Override
    public final void zzD(String str) {
    }

    @Override
    public final void zzE(String str) {
    }

    @Override
    public final AdResponseInfo zzF() {
        return null;
    }

    @Override
    public final void zzG(AdSettings settings) {
    }

    @Override
    public final void zzH(SplashNavigation splashNavigation) {
    }

    @Override
    public final void zzI(VideoOptions videoOptions) {
    }

    @Override
    public final void zzJ(zzbcq callback) {
    }

    @Override
    public final void zzK(boolean value) {
    }

    @Override
    public final void zzP(EventListener eventListener) {
    }

    @Override
    public final void zzQ(AdRequestParcel adRequest, PosterLoadCoroutine posterLoadCoroutine) {
    }

    @Override
    public final void zzR(RemoteObject object) {
    }

    @Override
    public final void zzS(AdEventCallback eventCallback) {
    }

    @Override
    public final void zzT(long value) {
    }

    @Override
    public final long zzU() {
        // Reports 0 whatever zzT was given, since zzT keeps nothing.
        return 0L;
    }

    @Override
    public final void zzY(CorrelationIdProxy correlationIdProxy) {
    }

    @Override
    public final RemoteObject zzb() {
        return null;
    }

    @Override
    public final void zzc() {
    }

    @Override
    public final boolean zzd() {
        return false;
    }

    @Override
    public final void zzdW(PathCallback pathCallback) {
        // The only setter that keeps its argument, and a later call replaces the earlier listener.
        this.adListener = pathCallback;
    }

    // Loading is unsupported here: log the reason and report the failure on the main thread.
    @Override
    public final boolean zze(AdRequestParcel adRequest) {
        AdLog.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Because the failure is posted rather than run now, it is reported only after zze has
        // returned false, and on the main thread.
        MainThread.handler.post(new LoadFailureRunnable(this));
        return false;
    }

    @Override
    public final void zzf() {
    }

    @Override
    public final void zzg() {
    }

    @Override
    public final void zzi(DataBindingBase dataBindingBase) {
    }

    @Override
    public final void zzj(AdCallback callback) {
    }

    @Override
    public final Bundle zzk() {
        // Returns a fresh empty Bundle rather than null, so callers can read it without a null
        // check, unlike the object getters here, which return null.
        return new Bundle();
    }

    @Override
    public final void zzl() {
    }

    @Override
    public final void zzm() {
    }

    @Override
    public final AdSizeParcel zzn() {
        return null;
    }

    @Override
    public final void zzo(AdSizeParcel adSize) {
    }

    @Override
    public final void zzp(zzbvr listener) {
    }

    @Override
    public final void zzq(zzbvu listener, String str) {
    }

    @Override
    public final String zzr() {
        return null;
    }

    @Override
    public final String zzs() {
        return null;
    }

    @Override
    public final DialogCancelListener zzt() {
        return null;
    }

    @Override
    public final String zzu() {
        return null;
    }

    @Override
    public final DataBindingBase zzv() {
        return null;
    }

    @Override
    public final PathCallback zzw() {
        // Returns null even after zzdW has stored a listener.
        return null;
    }

    @Override
    public final void zzx(zzbfp config) {
    }

    @Override
    public final void zzy(StickerMode stickerMode) {
    }

    @Override
    public final void zzz(boolean value) {
    }

    @Override
    public final boolean zzA() {
        return false;
    }

    @Override
    public final boolean zzB() {
        return false;
    }
}
