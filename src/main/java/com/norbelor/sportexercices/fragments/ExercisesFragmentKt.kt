package com.norbelor.sportexercices.fragments

/**
 * File-private, so this constant is visible only inside this file.
 */
private const val SHOW_BANNER = 1
