package com.ralvirix.team.controller;

/**
 * The team screens' name for the app's transition base.
 */
public class BaseDetailActivity extends com.ralvirix.generica.BaseDetailActivity {
}
