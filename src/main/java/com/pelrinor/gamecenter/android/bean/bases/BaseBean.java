/*
 * Empty base class that makes every bean extending it Serializable.
 */
package com.pelrinor.gamecenter.android.bean.bases;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
