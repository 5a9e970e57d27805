package valritia.yk.node;

import valritia.yk.layer.YKLayer;

/** The root of what the director shows. */
public class Scene extends YKNode {
	public static Scene node(YKLayer layer) {
		Scene scene = new Scene();
		scene.addChild(layer);
		return scene;
	}
}
