package com.pelrinor.gamecenter.android.fragments;

/**
 * The old home's settings page, the same as the management page.
 */
public class SettingFragment extends GameMaagementFragment {
}
