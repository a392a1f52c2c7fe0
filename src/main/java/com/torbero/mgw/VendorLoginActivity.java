package com.torbero.mgw;

/**
 * Login of a vendor's account (role 2); the same screen as LoginActivity.
 */
public class VendorLoginActivity extends LoginActivity {

    @Override
    protected int getRole() {
        return 2;
    }
}
