/*
 * Package-private empty class that declares no fields, constructors or methods.
 */
package com.elrilor.view.entity;

class Placeholder {
}
