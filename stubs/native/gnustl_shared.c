/* Stand-in for gnustl_shared, the GNU C++ runtime library that CustomApplication loads; nothing calls into it. */
typedef int gnustl_shared_empty;
