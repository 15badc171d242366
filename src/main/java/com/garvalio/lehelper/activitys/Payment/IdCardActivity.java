package com.garvalio.lehelper.activitys.Payment;

/**
 * The ID card certification screen under the name the home screens and the payment flow start it
 * by; it is TrueNameConfirmActivity.
 */
public class IdCardActivity extends TrueNameConfirmActivity {
}
