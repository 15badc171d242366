package com.garvalio.lehelper.activitys;

/**
 * The login screen under the name most screens start it by: the same screen as LoginActivity
 * (its layout, views and requests). Callers may pass "LoginFlag"; the screen does not read it.
 */
public class LoginNewActivity extends LoginActivity {
}
