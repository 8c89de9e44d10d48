/*
 * Holds a fixed array of campus records.
 */
package com.seldedor.android

class Campuses(val campuses:Array<CampusItem>) { }
