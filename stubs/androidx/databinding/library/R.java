// Stand-in for androidx.databinding.library.R, the resource class of databinding-runtime (served by no registry, so aapt makes none).
package androidx.databinding.library;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        /** Tag key under which a root view keeps its ViewDataBinding (a package id above 1, as View.setTag needs). */
        public static final int dataBinding = 0x7f3f0001;
    }
}
