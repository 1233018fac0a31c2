/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.model;

public class MyModel {
}
