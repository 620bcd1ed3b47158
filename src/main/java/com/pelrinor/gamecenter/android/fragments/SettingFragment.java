package com.pelrinor.gamecenter.android.fragments;

/**
 * The old home's settings page: the management page under its old name.
 */
public class SettingFragment extends GameMaagementFragment {
}
