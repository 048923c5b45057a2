// Stand-in for the maker's unpublished xutils library: xjob-client uses none of its members.
package com.brabemex.xutils;

public interface Constants {
}
