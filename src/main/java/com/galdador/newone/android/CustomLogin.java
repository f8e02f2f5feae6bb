/*
 * Abstract activity built on RootActivity that adds no members of its own.
 */
package com.galdador.newone.android;

import com.galdador.baseObjects.RootActivity;

public abstract class CustomLogin extends RootActivity
{
}
