/*
 * Runs one undo or redo step for a CropDrawView in the background and then redraws it. Kind 0
 * moves the last redoList entry back onto strokeList and strokePaints. Any other kind moves the
 * last strokeList entry onto redoList and drops the last entry of strokeList and of strokePaints.
 * Either way doInBackground then clears drawCanvas and replays the in-progress path and every
 * stored stroke onto drawCanvas and maskCanvas, choosing the path and paint by CropDrawView.mode.
 * onPreExecute may show a dialog through redoListener, and onPostExecute dismisses it and
 * invalidates the view.
 */
package app.crop.draw;

import app.dispatch4.ApiRepository;


import app.util2.CommonHelpers;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;



import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;
import model.PathEntry;

public final class BackgroundTask extends AsyncTask {
    /**
     * In doInBackground, 0 selects the redo branch and any other value the undo branch.
     * onPreExecute shows the dialog only for 0 and 1.
     */
    public final int kind;
    /**
     * Stored as Object and cast to CropDrawView in every branch, so any other type fails with a
     * ClassCastException when the task runs.
     */
    public final Object owner;

    public BackgroundTask(CropDrawView cropDrawView, int i) {
        this.kind = i;
        this.owner = cropDrawView;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.kind) {
            case 0:
                Object[] strArr = objArr;
                CropDrawView cropDrawView = (CropDrawView) this.owner;
                // When redoList is empty the lists stay unchanged, but the canvases are still
                // cleared and redrawn below. The same entry goes into both strokeList and
                // strokePaints, which keeps the two lists the same length for the replay loops.
                if (cropDrawView.redoList.size() > 0) {
                    cropDrawView.strokeList.add((PathEntry) cropDrawView.redoList.get(cropDrawView.redoList.size() - 1));
                    cropDrawView.strokePaints.add((PathEntry) cropDrawView.redoList.get(cropDrawView.redoList.size() - 1));
                    ArrayList arrayList = cropDrawView.redoList;
                    // Drops the entry just restored. Example: with redoList [A, B], one redo
                    // appends B to both stroke lists and leaves redoList as [A].
                    arrayList.remove(arrayList.get(cropDrawView.redoList.size() - 1));
                }
                Log.e("qwerty12", "Redo= " + cropDrawView.redoList.size() + " , BlackList=" + cropDrawView.strokePaints.size());
                // Color 0 with Mode CLEAR makes every pixel of drawCanvas transparent, so the
                // replay starts from an empty layer and does not stack on old strokes.
                cropDrawView.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // Mode 1 draws drawPath, using strokePaint on drawCanvas and previewPaint on
                // maskCanvas. Any other mode draws erasePath with strokePaint on both canvases.
                if (CropDrawView.mode == 1) {
                    cropDrawView.drawCanvas.drawPath(cropDrawView.drawPath, cropDrawView.strokePaint);
                    cropDrawView.maskCanvas.drawPath(cropDrawView.drawPath, cropDrawView.previewPaint);
                    Log.d(cropDrawView.tag, "onDraw: mPathLis" + cropDrawView.strokeList.size());
                    int size = cropDrawView.strokeList.size();
                    // Bounded by strokeList's size but also reads strokePaints at the same index,
                    // so both lists must have equal length. Each entry supplies its own path and
                    // paint.
                    for (int i = 0; i < size; i++) {
                        cropDrawView.drawCanvas.drawPath(((PathEntry) cropDrawView.strokeList.get(i)).path, ((PathEntry) cropDrawView.strokeList.get(i)).paint);
                        cropDrawView.maskCanvas.drawPath(((PathEntry) cropDrawView.strokePaints.get(i)).path, ((PathEntry) cropDrawView.strokePaints.get(i)).paint);
                    }
                } else {
                    cropDrawView.drawCanvas.drawPath(cropDrawView.erasePath, cropDrawView.strokePaint);
                    cropDrawView.maskCanvas.drawPath(cropDrawView.erasePath, cropDrawView.strokePaint);
                    Log.d(cropDrawView.tag, "onDraw: mPathLis" + cropDrawView.strokeList.size());
                    int size2 = cropDrawView.strokeList.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        cropDrawView.drawCanvas.drawPath(((PathEntry) cropDrawView.strokeList.get(i2)).path, ((PathEntry) cropDrawView.strokeList.get(i2)).paint);
                        cropDrawView.maskCanvas.drawPath(((PathEntry) cropDrawView.strokePaints.get(i2)).path, ((PathEntry) cropDrawView.strokePaints.get(i2)).paint);
                    }
                }
                // Passed to onPostExecute, which casts it to String and reads it no further.
                return "Executed";
            default:
                Object[] strArr2 = objArr;
                CropDrawView cropDrawView2 = (CropDrawView) this.owner;
                // Changes nothing when strokeList is empty. Example: with strokeList and
                // strokePaints both [A, B], one undo leaves [A] in each and appends B to redoList.
                if (cropDrawView2.strokeList.size() > 0) {
                    try {
                        cropDrawView2.redoList.add((PathEntry) cropDrawView2.strokeList.get(cropDrawView2.strokeList.size() - 1));
                        ArrayList arrayList2 = cropDrawView2.strokeList;
                        arrayList2.remove(arrayList2.get(cropDrawView2.strokeList.size() - 1));
                        ArrayList arrayList3 = cropDrawView2.strokePaints;
                        // strokePaints shrinks together with strokeList so their indexes stay
                        // aligned for the replay.
                        arrayList3.remove(arrayList3.get(cropDrawView2.strokePaints.size() - 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("qwerty12", "Redo= " + cropDrawView2.redoList.size() + " , BlackList=" + cropDrawView2.strokePaints.size());
                cropDrawView2.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                if (CropDrawView.mode == 1) {
                    cropDrawView2.drawCanvas.drawPath(cropDrawView2.drawPath, cropDrawView2.strokePaint);
                    cropDrawView2.maskCanvas.drawPath(cropDrawView2.drawPath, cropDrawView2.previewPaint);
                    Log.d(cropDrawView2.tag, "onDraw: mPathLis" + cropDrawView2.strokeList.size());
                    // An exception during the replay is printed and swallowed, so onPostExecute
                    // still runs.
                    try {
                        int size3 = cropDrawView2.strokeList.size();
                        for (int i3 = 0; i3 < size3; i3++) {
                            cropDrawView2.drawCanvas.drawPath(((PathEntry) cropDrawView2.strokeList.get(i3)).path, ((PathEntry) cropDrawView2.strokeList.get(i3)).paint);
                            cropDrawView2.maskCanvas.drawPath(((PathEntry) cropDrawView2.strokePaints.get(i3)).path, ((PathEntry) cropDrawView2.strokePaints.get(i3)).paint);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    cropDrawView2.drawCanvas.drawPath(cropDrawView2.erasePath, cropDrawView2.strokePaint);
                    cropDrawView2.maskCanvas.drawPath(cropDrawView2.erasePath, cropDrawView2.strokePaint);
                    Log.d(cropDrawView2.tag, "onDraw: mPathLis" + cropDrawView2.strokeList.size());
                    try {
                        int size4 = cropDrawView2.strokeList.size();
                        for (int i4 = 0; i4 < size4; i4++) {
                            cropDrawView2.drawCanvas.drawPath(((PathEntry) cropDrawView2.strokeList.get(i4)).path, ((PathEntry) cropDrawView2.strokeList.get(i4)).paint);
                            cropDrawView2.maskCanvas.drawPath(((PathEntry) cropDrawView2.strokePaints.get(i4)).path, ((PathEntry) cropDrawView2.strokePaints.get(i4)).paint);
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                return "Executed";
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        // Runs on the main thread after doInBackground. Both kinds cast redoListener to
        // ApiRepository, dismiss its dialog and invalidate the view so the rebuilt canvases get
        // drawn.
        int i = this.kind;
        String str = (String) obj;
        switch (i) {
            case 0:
                CropDrawView cropDrawView = (CropDrawView) this.owner;
                ((ApiRepository) cropDrawView.redoListener).dismissDialog();
                cropDrawView.invalidate();
                return;
            default:
                CropDrawView cropDrawView2 = (CropDrawView) this.owner;
                ((ApiRepository) cropDrawView2.redoListener).dismissDialog();
                cropDrawView2.invalidate();
                return;
        }
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        switch (this.kind) {
            case 0:
                super.onPreExecute();
                CropDrawView cropDrawView = (CropDrawView) this.owner;
                // Shows the dialog only when redoList and strokeList are both non-empty. Otherwise
                // the task runs without it, although onPostExecute still calls dismissDialog.
                if (cropDrawView.redoList.size() > 0 && cropDrawView.strokeList.size() > 0 && cropDrawView.strokeList.size() > 0) {
                    ((ApiRepository) cropDrawView.redoListener).showDialog();
                    return;
                }
                return;
            case 1:
                super.onPreExecute();
                CropDrawView cropDrawView2 = (CropDrawView) this.owner;
                if (cropDrawView2.redoList.size() > 0 && cropDrawView2.strokeList.size() > 0 && cropDrawView2.strokeList.size() > 0) {
                    ((ApiRepository) cropDrawView2.redoListener).showDialog();
                    return;
                }
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

}
