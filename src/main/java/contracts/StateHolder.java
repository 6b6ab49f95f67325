/*
 * Progress listener subtype that declares no members of its own.
 */
package contracts;

import model.ProgressListener;

public interface StateHolder extends ProgressListener {
}
