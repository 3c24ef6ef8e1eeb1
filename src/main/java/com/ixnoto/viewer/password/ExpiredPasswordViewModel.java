/*
 * Empty ViewModel holding no state; the fragment obtains it through ViewModelProviders.
 */
package com.ixnoto.viewer.password;

import android.arch.lifecycle.ViewModel;

public class ExpiredPasswordViewModel extends ViewModel {

}
