// Stand-in for the Facebook SDK's GraphResponse, which no registry serves here.
package com.facebook;

public class GraphResponse {
}
