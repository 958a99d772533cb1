// Stand-in: a Play Core internal request type, only the parameter type of app.util.FeatureSet.configure.
package com.solrivo.android.main.activity;

public class ConfigRequest {
}
