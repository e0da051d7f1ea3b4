// Stand-in for the emojicon library's emojicon type, under the obfuscated name BaseTitleActivity uses.
package com.rockerhieu.emojicon.a;

public class a_2 {
}
