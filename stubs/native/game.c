/* Stand-in for the Cocos2d-x game's native library "game": empty, so that
   System.loadLibrary("game") in Daboluo finds a library. The engine is not here. */
void game_stand_in(void) {}
