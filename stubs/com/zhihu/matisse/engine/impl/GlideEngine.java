// Stand-in for Matisse 0.5.3 GlideEngine (the engine the app names; the system picker needs none).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
