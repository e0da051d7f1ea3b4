// Stand-in for the emojicon library's emojicon type (com.rockerhieu.emojicon.emoji), which no registry serves.
package com.rockerhieu.emojicon.emoji;

public class Emojicon {
}
