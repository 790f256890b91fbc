/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elrilor.view.entity;

class ChannelMarker
{

}
