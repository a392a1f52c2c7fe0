package com.torbero.mgw;

import com.torbero.mgw.app.Constant;

/**
 * Login of a vendor's account (role 2); the same screen as LoginActivity.
 */
public class VendorLoginActivity extends LoginActivity {

    @Override
    protected int getRole() {
        return Constant.ROLE_VENDOR;
    }
}
