/*
 * Abstract application base that declares nothing beyond BaseApplication.
 */
package com.galdador.baseObjects;

import com.libs.framworks.BaseApplication;

public abstract class OneApplication extends BaseApplication {
}
