/*
 * Joins the callable descriptor and screen contracts into one interface without members of its
 * own.
 */
package contracts;

import model.CallableDescriptor;

public interface ScreenModel extends CallableDescriptor, ScreenContract {
}
