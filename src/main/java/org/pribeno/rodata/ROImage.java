package org.pribeno.rodata;

import com.libs.dataBase.ImageObject;

/**
 * Adds nothing to ImageObject except its own serialVersionUID.
 */
public class ROImage extends ImageObject {
  private static final long serialVersionUID = -4946439142069752401L;
}
